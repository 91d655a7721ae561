package shop.memobird.printer.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON to beans with fastjson, which fills a bean through its setters.
 */
public class FastJsonUtils {

    /**
     * Returns null for null or empty text, or text that does not parse into the class.
     */
    public static <T> T getBean(String jsonString, Class<T> cls) {
        try {
            return JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
