// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// The band commands by key.
package watch.sdk.core;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

final class CommandRunner {
    private final Map<String, BaseParser> commands = new HashMap<>();
    private Context context;

    void init(Context context) {
        this.context = context;
    }

    /** The command of this key; one instance per key. */
    synchronized BaseParser get(String key) {
        BaseParser command = commands.get(key);
        if (command == null) {
            command = new BaseParser();
            commands.put(key, command);
        }
        return command;
    }
}
