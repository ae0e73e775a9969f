package appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import appcontext.AppContextHolder;

/**
 * The facts a download ad must show of its app (name, version, permissions, developer,
 * privacy), as far as this device knows them: only an app that is installed here has them.
 */
public class AppInfoHelper {

    public final String appId;
    public final String pkgName;
    private final PackageInfo info;

    public AppInfoHelper(String appId, String pkgName) {
        this.appId = appId;
        this.pkgName = pkgName;
        PackageInfo found = null;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pkgName)) {
            try {
                found = AppContextHolder.getContext().getPackageManager()
                        .getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: nothing to show
            }
        }
        info = found;
    }

    public boolean shouldShow() {
        return info != null;
    }

    public void bindTitle(TextView view) {
        if (view != null && info != null && info.applicationInfo != null) {
            view.setText(info.applicationInfo.loadLabel(view.getContext().getPackageManager()));
        }
    }

    public void bindVersion(TextView view) {
        if (view != null && info != null) {
            view.setText(view.getContext().getString(R.string.novel_ad_app_version, info.versionName));
        }
    }

    public void bindPermission(TextView view) {
        if (view != null && info != null) {
            int count = info.requestedPermissions != null ? info.requestedPermissions.length : 0;
            view.setText(view.getContext().getString(R.string.novel_ad_app_permission, count));
        }
    }

    public void bindDeveloper(TextView view) {
        if (view != null && info != null) {
            view.setText(pkgName);
        }
    }

    /** No privacy page is known for an app here: the row stays hidden. */
    public void bindPrivacy(TextView view) {
        if (view != null) {
            view.setVisibility(TextView.GONE);
        }
    }
}
