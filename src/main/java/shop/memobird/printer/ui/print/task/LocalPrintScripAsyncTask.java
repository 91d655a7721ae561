/*
 * Background task that sends a script to a printer on the local network. The LocalPrint singleton
 * holds the current job, splits it into packages and builds retry data. doInBackground primes the
 * singleton, then either prints one package with retries or walks the packages through printMain.
 * Each attempt goes through print, which posts JSON to the printer and records the acknowledged
 * package number. The listener gets "1" for success or "0" for failure, with the optional dialog
 * shown meanwhile.
 */
package shop.memobird.printer.ui.print.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import shop.memobird.printer.bean.data.CommandData;
import shop.memobird.printer.bean.data.PrintResult;
import shop.memobird.printer.common.CommonAPI;
import shop.memobird.printer.common.GlobalInfo;
import shop.memobird.printer.printservice.local.HttpSendService;
import shop.memobird.printer.printservice.local.LocalPrint;

public class LocalPrintScripAsyncTask extends AsyncTask<Void,Void,String> {

    private final Context mContext;
    private final Dialog mDailog;
    private OnTaskReturnListener taskReturnListener;
    CommandData mCommandData;

    public static final int RESULT_FAIL_VERIFY_CODE_TIME_OUT = -3;

    public LocalPrintScripAsyncTask(Context context,CommandData commandData, Dialog dailog) {
        mContext = context;
        mCommandData=commandData;
        mDailog = dailog;

        // Clears the smart GUID on the passed CommandData object before it is handed to
        // LocalPrint.
        mCommandData.setSmartGuid(null);
    }

    @Override
    protected void onPreExecute() {
        if (mDailog != null) {
            mDailog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        CommonAPI.PrintLog("LocalPrintScripAsyncTask  doInBackground");

        // init is used when no job is loaded yet; otherwise reset replaces the job in progress.
        if(null == LocalPrint.getInstance().getmCommandDataPrinting()) {
            LocalPrint.getInstance().init(mCommandData);
        } else {
            LocalPrint.getInstance().reset(mCommandData);
        }

        int printResult = 0;

        if(LocalPrint.getInstance().getPackageCount() != 1){
            int i = 0;
            // Stops when the acknowledged package number reaches packageCount, and never runs more
            // than packageCount passes; with 3 packages there are at most 3 calls to printMain.
            while((LocalPrint.getInstance().getPrintedPackageNo() != LocalPrint.getInstance().packageCount) && ( i++ < LocalPrint.getInstance().packageCount)) {
                printResult = printMain();

                // A package that still fails after its retries ends the whole job.
                if(printResult == 0){
                    break;
                }
            }

        } else {
            printResult = print(LocalPrint.getInstance().getmCommandDataPrinting());

            // One first try plus up to two resends built by makeRePrintData, three attempts in
            // all.
            for(int i = 1;printResult == 0 && i < 3; i++){

                CommandData cmdData = LocalPrint.getInstance().makeRePrintData();
                printResult = print(cmdData);


            }
        }

        if(printResult == 0) {
            return "0";
        } else {
            return "1";
        }
    }

    private int print(CommandData requestData){
        int printResult = 0;
        if(requestData != null){
           String printString = requestData.toJson();
            CommonAPI.PrintLog("printString="+printString);
            // GlobalInfo.PRINTER_IP must hold the printer's address before this runs; the response
            // is parsed as PrintResult.
            String printResultString = HttpSendService.sendData("http://" + GlobalInfo.PRINTER_IP + "/sys/printer",printString);
            CommonAPI.PrintLog("HttpSendService printResult="+printResultString);

            PrintResult resultData = (PrintResult)PrintResult.jsonStrToObject(printResultString,PrintResult.class);
            if (resultData != null) {
                // Only result 1 counts as success, and its packageNo is stored so the loop in
                // doInBackground can see progress.
                if (resultData.result == 1) {
                    LocalPrint.getInstance().setPrintedPackageNo(resultData.packageNo);
                    printResult = 1;
                }
            }

        }

        return printResult;
    }

    private int printMain() {
        int printResult = 0;
        CommandData commandData = LocalPrint.getInstance().makePrintData();

        if(commandData != null) {
            CommonAPI.PrintLog("mCommandDataForPrint.packageCount="+commandData.pkgCount);
            printResult = print(commandData);

            for(int i = 1;printResult == 0 && i < 3; i++){

                CommandData cmdData = LocalPrint.getInstance().makeRePrintData();
                printResult = print(cmdData);
            }

            if(printResult == 0) {
                return 0;
            }
        }
        else{
            // When makePrintData returns no print data, the package is treated as failed.
            return 0;
        }

        return 1;
    }


    @Override
    protected void onPostExecute(final String result) {

        if (mDailog != null) {
            mDailog.cancel();
        }
        if (taskReturnListener != null) {
            taskReturnListener.returnResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        if (mDailog != null) {
            mDailog.cancel();
        }
    }
    public void setOnTaskReturnListener(OnTaskReturnListener taskReturnListener) {
        this.taskReturnListener = taskReturnListener;
    }

    public interface OnTaskReturnListener {
        void returnResult(String result);
    }
}
