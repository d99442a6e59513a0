package com.pridarix.utils.bus.event;

/**
 * A LiveData that delivers each value once: the app's name for MVVMHabit's SingleLiveEvent.
 */
public class SingleLiveEvent<T> extends me.goldze.mvvmhabit.bus.event.SingleLiveEvent<T> {
}
