/*
 * A callback that is handed one BootInfo value.
 */
package race;

import com.chat.base.racing.models.BootInfo;

public interface ServerRaceListener {
    void onBootInfo(BootInfo boot);
}
