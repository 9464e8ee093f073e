/*
 * Prints log text to android.util.Log under the rules of the shared LogConfigImpl. Every public
 * call reaches a private log method or json. These return early unless the level is enabled, turn
 * the input into text and hand it to print. print finds the first calling frame outside the
 * logging code and builds a tag from that frame's simple class name and the configured prefix. It
 * then adds optional borders and the caller line, and writes the result in chunks at the matching
 * Log level.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Printer on android.util.Log, following the LogConfigImpl settings.
 */
public class Logger implements Printer {

    /**
     * Text longer than this many characters goes out over several Log calls.
     */
    private static final int MAX_CHUNK = 3000;
    private static final String BORDER = "════════════════════════════════════════════";
    /**
     * Taken once; the config is a singleton, so later changes are still seen.
     */
    private final LogConfigImpl config = LogConfigImpl.getInstance();

    @Override
    public void v(String message, Object... args) {
        log(LogConfigImpl.LEVEL_VERBOSE, message, args);
    }

    @Override
    public void v(Object object) {
        log(LogConfigImpl.LEVEL_VERBOSE, object);
    }

    @Override
    public void d(String message, Object... args) {
        log(LogConfigImpl.LEVEL_DEBUG, message, args);
    }

    @Override
    public void d(Object object) {
        log(LogConfigImpl.LEVEL_DEBUG, object);
    }

    @Override
    public void i(String message, Object... args) {
        log(LogConfigImpl.LEVEL_INFO, message, args);
    }

    @Override
    public void i(Object object) {
        log(LogConfigImpl.LEVEL_INFO, object);
    }

    @Override
    public void w(String message, Object... args) {
        log(LogConfigImpl.LEVEL_WARN, message, args);
    }

    @Override
    public void w(Object object) {
        log(LogConfigImpl.LEVEL_WARN, object);
    }

    @Override
    public void e(String message, Object... args) {
        log(LogConfigImpl.LEVEL_ERROR, message, args);
    }

    @Override
    public void e(Object object) {
        log(LogConfigImpl.LEVEL_ERROR, object);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(LogConfigImpl.LEVEL_WTF, message, args);
    }

    @Override
    public void wtf(Object object) {
        log(LogConfigImpl.LEVEL_WTF, object);
    }

    @Override
    public void json(String json) {
        // JSON always prints at debug level, so a configured level above DEBUG hides it.
        if (!config.isEnable(LogConfigImpl.LEVEL_DEBUG)) return;
        String text;
        try {
            // Null becomes empty and falls into the invalid branch; trim lets leading whitespace
            // before { or [ pass.
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                // toString(4) pretty-prints with four-space indents.
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            } else {
                text = "Invalid json: " + json;
            }
        } catch (JSONException e) {
            text = "Invalid json: " + json + Constant.BR + e.getMessage();
        }
        print(LogConfigImpl.LEVEL_DEBUG, text);
    }

    private void log(int type, String message, Object... args) {
        if (!config.isEnable(type)) return;
        String text = message;
        // Without args the message is printed as it is, so a lone % appears literally. With args,
        // a malformed format makes String.format throw.
        if (message != null && args != null && args.length > 0) {
            text = String.format(message, args);
        }
        // String.valueOf turns a null message into "null".
        print(type, String.valueOf(text));
    }

    private void log(int type, Object object) {
        if (!config.isEnable(type)) return;
        print(type, toText(object));
    }

    @SuppressWarnings("unchecked")
    private String toText(Object object) {
        if (object == null) return "null";
        // Registered parsers take priority over the built-in rules. The first parser whose type is
        // the object's class or a supertype handles it.
        for (Parser parser : config.getParsers()) {
            if (parser.parseClassType().isAssignableFrom(object.getClass())) {
                return parser.parseString(object);
            }
        }
        if (object instanceof Throwable) return Log.getStackTraceString((Throwable) object);
        if (object instanceof Object[]) return Arrays.deepToString((Object[]) object);
        if (object.getClass().isArray()) {
            // Primitive arrays are wrapped in a one-element array so deepToString can render them,
            // and then the outer brackets are cut: int[]{1, 2} gives "[1, 2]".
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        return object.toString();
    }

    private void print(int type, String text) {
        // The caller is looked up on every print, which builds a full stack trace each time.
        StackTraceElement caller = findCaller();
        String tag = tag(caller);
        StringBuilder sb = new StringBuilder();
        if (config.isShowBorders()) sb.append(BORDER).append(Constant.BR);
        if (config.isAllowClassName() && caller != null) {
            sb.append(caller.toString()).append(Constant.BR);
        }
        sb.append(text);
        if (config.isShowBorders()) sb.append(Constant.BR).append(BORDER);
        String all = sb.toString();
        // The i == 0 condition lets empty text still log once. 7000 characters go out as chunks of
        // 3000, 3000 and 1000.
        for (int i = 0; i < all.length() || i == 0; i += MAX_CHUNK) {
            String chunk = all.substring(i, Math.min(all.length(), i + MAX_CHUNK));
            switch (type) {
                case LogConfigImpl.LEVEL_VERBOSE:
                    Log.v(tag, chunk);
                    break;
                case LogConfigImpl.LEVEL_DEBUG:
                    Log.d(tag, chunk);
                    break;
                case LogConfigImpl.LEVEL_INFO:
                    Log.i(tag, chunk);
                    break;
                case LogConfigImpl.LEVEL_WARN:
                    Log.w(tag, chunk);
                    break;
                case LogConfigImpl.LEVEL_ERROR:
                    Log.e(tag, chunk);
                    break;
                // LEVEL_WTF and any unknown level go to Log.wtf.
                default:
                    Log.wtf(tag, chunk);
                    break;
            }
        }
    }

    private String tag(StackTraceElement caller) {
        String prefix = config.getTagPrefix();
        String name = "LogUtils";
        if (caller != null) {
            String cls = caller.getClassName();
            // Keeps the simple name and drops inner or anonymous class suffixes: "a.b.Foo$1" gives
            // "Foo", and with prefix "App" the tag is "App-Foo".
            name = cls.substring(cls.lastIndexOf('.') + 1);
            int inner = name.indexOf('$');
            if (inner > 0) name = name.substring(0, inner);
        }
        return prefix == null || prefix.isEmpty() ? name : prefix + "-" + name;
    }

    /** The first frame outside LogUtils and this package is the caller. */
    private StackTraceElement findCaller() {
        // Returns null only when every frame is logging code; tag then falls back to "LogUtils".
        String pkg = Logger.class.getPackage().getName() + ".";
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String cls = element.getClassName();
            if (!cls.startsWith(pkg) && !cls.equals("com.gx.dfttsdk.shopeninstall.common.log.LogUtils")) {
                return element;
            }
        }
        return null;
    }
}
