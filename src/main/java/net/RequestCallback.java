package net;

import api.ResultCallback;

/** An API request's result: the same callbacks as api.ResultCallback. */
public interface RequestCallback extends ResultCallback {
}
