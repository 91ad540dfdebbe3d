/*
 * Reply that carries only an invite code, as a string.
 */
package com.ixtefen.bean;

public class InviteCodeBean extends BaseBean
{
    public String invite_code;
}
