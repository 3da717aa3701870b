package com.syrivia.widget;

import app.ui.widgets.SimpleTextWatcher;

/**
 * The no-op TextWatcher (SimpleTextWatcher) under the name the sensor config holder uses.
 */
public class TextWatcherAdapter extends SimpleTextWatcher {
}
