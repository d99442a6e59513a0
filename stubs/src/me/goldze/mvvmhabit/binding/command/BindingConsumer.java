// Stand-in for MVVMHabit's BindingConsumer: what a command runs with a value from the view.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
