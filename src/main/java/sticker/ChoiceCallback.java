package sticker;

import endpoint.OptionClickListener;

/** The user's pick in a choice dialog: the option click under the name the choice dialogs use. */
public interface ChoiceCallback extends OptionClickListener {
}
