package chat;

import java.util.ArrayList;

/** The images the user picked, as ChooseResult items. */
public interface ChooseCallback {
    void onChoose(ArrayList list);
}
