// Stand-in for MVVMHabit's BaseModel (the library is not served): the data source behind a view
// model, told when that view model is cleared.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public void onCleared() {
    }
}
