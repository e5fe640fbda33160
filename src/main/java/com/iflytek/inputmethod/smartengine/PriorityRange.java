package com.iflytek.inputmethod.smartengine;

public interface PriorityRange extends Prioritized {

    int getLowerBound();

    int getUpperBound();
}
