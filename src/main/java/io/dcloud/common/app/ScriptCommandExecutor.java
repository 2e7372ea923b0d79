/*
 * A dispatcher task that parses its command text through the owning runner and turns each
 * recognised pair into an event on the runner's callback. Pairs are handled in text order, so
 * "update all\nscript restart" sends a WindowMgr event and then an AppMgr event.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IMgr;
import io.dcloud.common.adapter.util.Dispatcher;

import java.util.ArrayList;

class ScriptCommandExecutor implements Dispatcher.Task {
    final CommandRunner owner;
    final String command;

    ScriptCommandExecutor(CommandRunner owner, String command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public void execute(Object arg) {
        // Parsing is done here, when the task runs, not when dispatch was called.
        ArrayList<CommandRunner.Command> parsedCommands = owner.parseCommands(command);
        String action = null;
        String value = null;


        for (CommandRunner.Command cmd : parsedCommands) {
            action = cmd.action;
            value = cmd.value;
            // 只处理 "update" 与 "script" 两种指令
            if ("update".equals(action)) {
                // For "update", "all" and "current" each map to a fixed event code with no
                // payload. Any other value, including a page name, is passed as the payload of a
                // third code.
                if ("all".equals(value)) {
                    this.owner.callback.dispatchEvent(IMgr.MgrType.WindowMgr, 13, null);
                } else if ("current".equals(value)) {
                    this.owner.callback.dispatchEvent(IMgr.MgrType.WindowMgr, 12, null);
                } else {
                    this.owner.callback.dispatchEvent(IMgr.MgrType.WindowMgr, 14, value);
                }
            } else if ("script".equals(action)) {
                // For "script", only "restart" and "debugRefresh" send events; other values are
                // ignored. The restart event carries the fixed string "snc:CID" as its payload.
                if ("restart".equals(value)) {
                    this.owner.callback.dispatchEvent(IMgr.MgrType.AppMgr, 3, "snc:CID");
                } else if ("debugRefresh".equals(value)) {
                    this.owner.callback.dispatchEvent(IMgr.MgrType.AppMgr, 27, null);
                }
            }

        }
    }
}
