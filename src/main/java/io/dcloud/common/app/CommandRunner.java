/*
 * Splits command text into action/value pairs and runs them later through the dispatcher. dispatch
 * only posts a ScriptCommandExecutor; that task calls back into parseCommands and then sends
 * events through this runner's callback field. The callback given to the constructor is therefore
 * state shared with the executor and must be set before any recognised command runs.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IMgrCallback;
import io.dcloud.common.adapter.util.Dispatcher;

import java.util.ArrayList;

// 命令执行器
class CommandRunner {
    IMgrCallback callback = null;

    CommandRunner(IMgrCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops an optional "snc:" prefix, trims the text, cuts it into tokens, and pairs them in
     * order. For example, "snc:update all\nscript restart" becomes the tokens update, all, script
     * and restart, which form two commands. A value keeps its inner spaces: "script a b" gives the
     * value "a b". Null text throws at startsWith, and empty text gives an empty list.
     */
    ArrayList<Command> parseCommands(String text) {
        ArrayList<Command> commands = new ArrayList<>(1);
        if (text.startsWith("snc:")) {
            text = text.substring(4);
        }

        text = text.trim();
        int length = text.length();
        ArrayList<String> tokens = new ArrayList<>();
        int tokenStart = 0;
        int index = 0;

        // 指令名遇空白结束，指令值只在换行处结束
        while (index < length) {
            char ch = text.charAt(index);
            index++;
            // A space ends a token only while an even number of tokens is held, that is, while an
            // action name is being read. Line breaks and the end of the text always end a token.
            // When an empty token is skipped, tokenStart stays where it is, so the skipped
            // whitespace is trimmed off the next token.
            if (index == length || (this.isSpace(ch) && tokens.size() % 2 == 0) || this.isLineBreak(ch)) {
                String token = text.substring(tokenStart, index).trim();
                if (!"".equals(token)) {
                    tokens.add(token);
                    tokenStart = index;
                }
            }
        }

        int size = tokens.size();
        // If the token count is odd, the last action has no value and is dropped.
        for (int i = 0; i + 1 < size; i += 2) {
            Command command = this.new Command();
            command.action = tokens.get(i);
            command.value = tokens.get(i + 1);
            commands.add(command);
        }

        return commands;
    }

    /**
     * Returns at once; the text is parsed only when the dispatcher runs the task.
     */
    void dispatch(String text) {
        // 交给 Dispatcher 执行 ScriptCommandExecutor
        Dispatcher.post(new ScriptCommandExecutor(this, text), null);
    }

    boolean isLineBreak(char ch) {
        boolean result;
        if (ch != '\r' && ch != '\n') {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    boolean isSpace(char ch) {
        boolean result;
        // Carriage return and line feed are not in this set, so they are handled only through
        // isLineBreak.
        if (ch != '\t' && ch != 11 && ch != 12 && ch != ' ' && ch != 160 && ch != 12288) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    class Command {
        String action;
        String value;
    }
}
