// Stand-in for MVVMHabit's BindingAction: what a command runs.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
