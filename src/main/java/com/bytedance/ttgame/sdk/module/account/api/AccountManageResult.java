/*
 * Result type with no fields; an instance carries no data.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public class AccountManageResult {
}
