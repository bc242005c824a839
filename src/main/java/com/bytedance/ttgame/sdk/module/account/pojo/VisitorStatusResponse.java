/*
 * A reply with only the BaseResponse fields and no body of its own.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;

public class VisitorStatusResponse extends BaseResponse {
}
