package com.android.game;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The start: {@code mvn -q test -Dtest=Launch [-Dcalls=FILE]}. It starts the server stand-in and
 * the app, agrees to the consent dialog, follows the app into MainActivity, then calls
 * MainActivity's static methods line by line from FILE ("drawCash 1 3 wx") as the game's scripts
 * do ("click TEXT" taps the shown dialog's button instead), and prints what each call returned and
 * what the app then did: scripts, toasts, dialogs, activities. It prints; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** App time given to the app after each call. */
    private static final long RUN_MS = 12_000;

    private final AppDriver app = new AppDriver();

    @Test
    public void launch() throws Exception {
        GameServer server = new GameServer();
        server.start();
        server.pointAppAt();
        System.out.println("server " + server.url());
        app.launch();
        System.out.println("> start");
        // The consent dialog may not be up yet when launch returns, so the tap is retried until it
        // lands or RUN_MS of app time pass.
        app.runUntil(() -> app.click("同意"), RUN_MS);
        // The answer is not checked; the report below names whichever activity is current at that
        // point.
        app.runUntil(() -> app.current() instanceof MainActivity, 60_000);
        app.run(RUN_MS);
        report("in " + app.current().getClass().getSimpleName());
        String calls = System.getProperty("calls", "");
        // Without -Dcalls the list is empty, and only the start is reported.
        List<String> lines = calls.isEmpty() ? List.of() : Files.readAllLines(Path.of(calls));
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A "click " line hands on the rest of the line as is, spaces included; any other line
            // is trimmed and split on runs of spaces, so "drawCash 1 3 wx" gives four words.
            String outcome = !line.startsWith("click ") ? call(line.trim().split(" +"))
                    : app.click(line.substring(6)) ? "clicked" : "nothing to click";
            // Each step gets the same app time, so the report catches what the call set off.
            app.run(RUN_MS);
            report(outcome);
        }
        server.stop();
    }

    /** Calls the static method of MainActivity named by words[0] with the other words as arguments. */
    private String call(String[] words) throws IllegalAccessException {
        // The first public static method with this name and argument count is called; if several
        // match, the order of getMethods decides.
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words[0]) || types.length != words.length - 1
                    || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                // Only int and float parameters are parsed, and a word that is not a number there
                // throws and ends the run; any other parameter gets the word as a String.
                args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == float.class ? Float.valueOf(word) : word;
            }
            try {
                Object result = method.invoke(null, args);
                return method.getReturnType() == void.class ? "done" : "returned " + result;
            } catch (InvocationTargetException e) {
                return "threw " + e.getCause();
            }
        }
        return "no such method";
    }

    /**
     * Each new* call hands over only what happened since the last one, so each report lists just
     * its own step.
     */
    private void report(String outcome) {
        System.out.println("  " + outcome);
        for (String script : app.newScripts()) {
            System.out.println("  script: " + script);
        }
        for (String toast : app.newToasts()) {
            System.out.println("  toast:  " + toast);
        }
        for (String dialog : app.newDialogs()) {
            System.out.println("  dialog: " + dialog);
        }
        for (String activity : app.newActivities()) {
            System.out.println("  activity: " + activity);
        }
    }
}
