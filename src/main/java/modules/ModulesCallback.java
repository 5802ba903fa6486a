/*
 * Receives a result code, a message and a list of app modules.
 */
package modules;

import com.chat.base.entity.AppModule;

import java.util.List;

public interface ModulesCallback {
    void onResult(int code, String msg, List<AppModule> modules);
}
