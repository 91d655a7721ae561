package shop.memobird.printer.common;

public class UpdateFileConstant {
    /**
     * IMAGE_OVERSEA matches the last path segment of IMAGE_BASE_URL, so keep the two in step.
     */
    public  static final String STORAGE_CONNECT="DefaultEndpointsProtocol=https;AccountName=exampleaccount;AccountKey=<STORAGE_ACCOUNT_KEY>;EndpointSuffix=core.chinacloudapi.cn";
    public   static final String IMAGE_BASE_URL ="https://storage.example/oversea-subscription/";
    public   static final String IMAGE_OVERSEA="oversea-subscription";
}
