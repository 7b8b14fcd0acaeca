/*
 * Declares suspending Kotlin-style operations, each ending in a Continuation, that store RywData
 * under an id and key, resolve conditions by id, and return a CompletableDeferred for an awaitable
 * condition.
 */
package app.consistency;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CompletableDeferred;

import app.ryw.RywData;

import kotlin.Unit;

public interface RywConditionStore {
    Object getRywDataFromAwaitableCondition(RywCondition condition, Continuation<? super CompletableDeferred> continuation);

    Object resolveConditionsWithID(String id, Continuation<? super Unit> continuation);

    Object setRywData(String id, RywKey key, RywData value, Continuation<? super Unit> continuation);
}
