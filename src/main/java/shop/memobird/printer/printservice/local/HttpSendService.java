package shop.memobird.printer.printservice.local;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one print package (the JSON of a CommandData) to the printer's HTTP endpoint while the
 * phone is on the printer's access point, and returns the printer's reply.
 */
public class HttpSendService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Returns the reply body of a 2xx answer, or null for any other answer or a network failure.
     */
    public static String sendData(String url, String data) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, data))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
