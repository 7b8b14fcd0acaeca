package app.consistency;

import B9.f_2;

import W9.m_2;

import app.ryw.RywData;

import w9.s_2;

/**
 * Every method takes a continuation as its last parameter and returns Object.
 */
public interface RywConditionStore {
    Object getRywDataFromAwaitableCondition(RywCondition condition, f_2<? super m_2> continuation);

    Object resolveConditionsWithID(String id, f_2<? super s_2> continuation);

    Object setRywData(String id, RywKey key, RywData value, f_2<? super s_2> continuation);
}
