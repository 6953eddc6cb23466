package com.evdanix.tool_core.listener;

import androidx.annotation.Nullable;

/** The option picked in a picker of the given type. */
public interface OptionSelectListener {
    void onOptionSelected(@Nullable String optionStr, int type);
}
