/*
 * Background task that makes sure each message in the list has its carry script, fetching missing
 * ones from the web service and storing them on the message. It reports 1 to the listener when
 * every message ends up with a script and 0 otherwise.
 */
package shop.memobird.printer.ui.print.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.Message;
import shop.memobird.printer.net.webservice.WebService;

public class GetCarryScripAsyncTask extends AsyncTask<Integer, Void, Integer> {
    Context mContext;
    OnResultListenner resultListenner;
    ArrayList<Message> bleScripMsg;
    public GetCarryScripAsyncTask(ArrayList<Message> msgList,Context context){
        bleScripMsg=msgList;
        mContext=context;
    }

    public OnResultListenner getResultListenner() {
        return resultListenner;
    }

    public void setResultListenner(OnResultListenner resultListenner) {
        this.resultListenner = resultListenner;
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        int returnResult = bleScripMsg.size();
        int actResult = 0;
        WebService webService = new WebService();

        for (Message msg : bleScripMsg) {
            // Messages that already hold a non-empty script count as done without a request.
            if (msg.getCarryScrip() != null && msg.getCarryScrip().length() > 0) {
                actResult++;
                continue;
            }
            // Up to three requests per message; the loop breaks on the first reply that parses
            // into CommandData.
            for (int i = 0; i < 3; i++) {
                String getResult = webService.getCarryScrip(msg.getPrintTableID());

                if (getResult != null) {
                    // Backslashes are stripped from the reply before it is parsed as JSON.
                    String replaceRes = getResult.replace("\\", "");

                    CommandData carryScripData = (CommandData) CommandData.jsonStrToObject(replaceRes, CommandData.class);
                    if (carryScripData != null) {
                        msg.updateCarryScrip(mContext, carryScripData.toJson());
                        actResult++;
                        break;
                    }
                }
            }

        }
        // All-or-nothing: three messages with two fetched gives 0, and an empty list gives 0 == 0,
        // so 1.
        if (returnResult == actResult) {
            returnResult = 1;
        }else{
            returnResult = 0;
        }
        return returnResult;
    }

    public interface OnResultListenner {
        void onResult(Integer result);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // The listener is called without a null check, so it has to be set before the task
        // finishes.
        resultListenner.onResult(integer);
        super.onPostExecute(integer);
    }
}
