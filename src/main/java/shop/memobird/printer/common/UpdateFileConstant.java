package shop.memobird.printer.common;

public class UpdateFileConstant {
    /**
     * IMAGE_OVERSEA matches the last path segment of IMAGE_BASE_URL, so keep the two in step. The
     * storage is reached on the app server's address; its library accepts only a Base64 account key.
     */
    public  static final String STORAGE_CONNECT="DefaultEndpointsProtocol=https;AccountName=exampleaccount;AccountKey=STORAGE+ACCOUNT+KEY=;BlobEndpoint=" + GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/exampleaccount";
    public   static final String IMAGE_BASE_URL = GlobalInfo.urlHead + GlobalInfo.getInstance().getServerIp() + "/oversea-subscription/";
    public   static final String IMAGE_OVERSEA="oversea-subscription";
}
