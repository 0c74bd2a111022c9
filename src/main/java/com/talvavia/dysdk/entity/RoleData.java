package com.talvavia.dysdk.entity;

/**
 * The game's role data; setRoleInfo takes it and sends nothing yet.
 */
public class RoleData {
}
