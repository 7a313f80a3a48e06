/*
 * Empty base type that OrderItem extends; it declares no members.
 */
package com.huawei.pay.server.model;

public class BaseInfo
{
}
