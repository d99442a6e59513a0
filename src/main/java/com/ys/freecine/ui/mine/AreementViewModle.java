/*
 * Toolbar view model for AgreementActivity, which sets its titleText; it only passes the
 * application and repository to ToolbarViewModel.
 */
package com.ys.freecine.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

public class AreementViewModle extends ToolbarViewModel<AppRepository> {
    public AreementViewModle(@NonNull Application application, AppRepository model) {
        super(application, model);

    }


}
