/*
 * Server response holding only the shared code and message fields.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.base.BaseResponse;

public class ChainPermissionResponse extends BaseResponse {
}
