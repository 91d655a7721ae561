package shop.memobird.printer.bean.feedback;

import shop.memobird.printer.bean.base.BaseResponse;

/**
 * Delete result; only the base code and result text are read.
 */
public class DeleteFeedBackResponse extends BaseResponse {
}
