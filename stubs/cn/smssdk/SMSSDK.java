/*
 * Stand-in for the MobTech SMSSDK, which no registry serves: no SMS can be sent here, so the code
 * it "sends" for a phone is written to the log (tag SMSSDK) instead, and only that code is accepted
 * on submit. Results go to the registered handlers on the main thread, after the call returns.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SMSSDK {

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";

    /** Status the callers read as "wrong verification code". */
    private static final int STATUS_CODE_ERROR = 468;

    /** Built-in countries: name, dialing code, country id, phone-number rule. */
    private static final String[][] COUNTRIES = {
            {"China", "86", "42", "^1[3-9]\\d{9}$"},
            {"Hong Kong", "852", "43", "^[4-9]\\d{7}$"},
            {"Japan", "81", "44", "^0?[789]0\\d{8}$"},
            {"Korea", "82", "45", "^0?1\\d{8,9}$"},
            {"Singapore", "65", "46", "^[89]\\d{7}$"},
            {"Taiwan", "886", "47", "^0?9\\d{8}$"},
            {"United Kingdom", "44", "48", "^0?7\\d{9}$"},
            {"United States", "1", "49", "^\\d{10}$"},
    };

    private static final List<EventHandler> handlers = new ArrayList<>();

    /** The code last "sent" to each zone and phone, until it is submitted correctly. */
    private static final HashMap<String, String> sentCodes = new HashMap<>();

    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("zone", country[1]);
            item.put("rule", country[3]);
            list.add(item);
        }
        deliver(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, list);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        synchronized (sentCodes) {
            sentCodes.put(country + " " + phone, code);
        }
        Log.i(TAG, "No SMS can be sent here; the verification code for +" + country + " " + phone + " is " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean matches;
        synchronized (sentCodes) {
            String key = country + " " + phone;
            matches = code != null && code.equals(sentCodes.get(key));
            if (matches) {
                sentCodes.remove(key);
            }
        }
        if (matches) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    error(STATUS_CODE_ERROR, "The verification code is wrong"));
        }
    }

    /** @return {name, dialing code} of the country with that id, or null. */
    public static String[] getCountry(String id) {
        for (String[] country : COUNTRIES) {
            if (country[2].equals(id)) {
                return new String[]{country[0], country[1]};
            }
        }
        return null;
    }

    /** @return the countries by first letter of their name, each as {name, dialing code, id}. */
    public static HashMap<Character, ArrayList<String[]>> getGroupedCountryList() {
        HashMap<Character, ArrayList<String[]>> groups = new HashMap<>();
        for (String[] country : COUNTRIES) {
            Character letter = Character.toUpperCase(country[0].charAt(0));
            ArrayList<String[]> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(new String[]{country[0], country[1], country[2]});
        }
        return groups;
    }

    private static Throwable error(int status, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("detail", detail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Throwable(json.toString());
    }

    private static void deliver(int event, int result, Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<EventHandler> targets;
            synchronized (handlers) {
                targets = new ArrayList<>(handlers);
            }
            for (EventHandler handler : targets) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
