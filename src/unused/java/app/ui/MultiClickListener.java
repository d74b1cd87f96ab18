/*
 * Routes a click by mode, using the two stored objects first and second with the clicked view:
 * mode 1 treats them as a NavController and AppBarConfiguration for NavigationUI, and any other
 * mode hands them to a9.a.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import com.inmobi.media.a9;
import com.inmobi.media.o8;

// Moved from src/main/java/app/ui/MultiClickListener.java: members no app code reaches, which do not compile here.
public final class MultiClickListener implements View.OnClickListener {
    public void onClick(View view) {
        // The mode must match the stored objects' types, or the casts below throw
        // ClassCastException.
        switch(mode) {
            case 1:
                NavController navController = (NavController) first;
                AppBarConfiguration appBarConfiguration = (AppBarConfiguration) second;
                NavigationUI.c(navController, appBarConfiguration, view);
                break;

            // Every mode other than 1 ends up here.
            default:
                a9.a((a9) first, (o8) second, view);
        }
    }
}
