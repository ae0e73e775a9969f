package app.novel.ui.feature.command;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

import appcontext.AppContextHolder;

/**
 * Carries out a command another screen or app sent (the "commanddata" extra): an intent uri
 * ("intent:...#Intent;...;end") is started as that intent, any other link is opened.
 */
public class CommandDispatcher {

    private final Context context;

    private CommandDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CommandDispatcher getInstance(Context context) {
        return new CommandDispatcher(context);
    }

    public void dispatch(String command) {
        if (TextUtils.isEmpty(command)) {
            return;
        }
        if (!command.startsWith("intent:")) {
            AppContextHolder.openDeeplink(context, command);
            return;
        }
        try {
            Intent intent = Intent.parseUri(command, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
