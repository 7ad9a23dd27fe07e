/*
 * Mutable record of a game role, reported with a dataType code that tells which event it is for:
 * server choice, role creation, level up, role login or logout, account register, or name change.
 * Every field starts with a default, so a partly filled record still has values. The stat adapter
 * reads role id, name, level, category, creation time and server id from it.
 */
package com.oblelio.fusionsdk.entity;

import org.json.JSONArray;

/**
 * 角色信息实例
 *
 */
public class GameRoleInfo {
	/**
	 * Codes 0 to 6 for dataType; setDataType accepts any int, so only these values map to an
	 * event.
	 */
	public static final int COMMIT_SELECT_SERVER = 0;//选择服务器
	public static final int COMMIT_CREATE_ROLE = 1;//角色创建
	public static final int COMMIT_LEVEL_UP = 2;//等级提升
	public static final int COMMIT_LOGIN = 3;//角色登录
	public static final int COMMIT_LOGOUT = 4;//角色退出
	public static final int COMMIT_REGISTER = 5;//注册账号
	public static final int COMMIT_CHANGE_NAME = 6;//修改昵称

	private String roleID = "";
	private String roleName = "";
	private int roleLevel = 1;
	private int vipLevel = 0;
	private String familyName = "";
	private String familyId = "0";
	/**
	 * Coin count, family id, power and family role id are strings that default to "0", so callers
	 * pass them already formatted as text.
	 */
	private String coinNum = "0";
	/**
	 * Defaults to 0, the server-selection event, until setDataType is called.
	 */
	private int dataType = COMMIT_SELECT_SERVER;
	private String extras = "";
	private String roleCategory = ""; //角色职业
	private String gameName = ""; //游戏名称
	private String roleGender = "无";//角色性别
	private String rolePower = "0";//角色战力
	private String familyRoleId = "0";//公会角色
	private String familyRoleName = "普通成员";
	private String roleCategoryId = "0";
	/**
	 * Each instance gets its own empty array; getFriendList returns this same array, so changes
	 * made through it change this record.
	 */
	private JSONArray friendList = new JSONArray();
	/**
	 * Both times default to 0 until set; their unit is whatever the caller uses.
	 */
	private long createRoleTime = 0; //角色创建时间
	private long levelupTime = 0; //角色升级时间
	/**
	 * Server defaults to id 1 named S1, so a record whose server is never set still reports a
	 * value.
	 */
	private int serverID = 1;//服务器ID
	private String serverName = "S1";//服务器名称

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(long createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public long getLevelupTime() {
		return levelupTime;
	}

	public void setLevelupTime(long levelupTime) {
		this.levelupTime = levelupTime;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getExtras() {
		return extras;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public void setRoleCategory(String roleCategory) {
		this.roleCategory = roleCategory;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public void setRoleGender(String roleGender) {
		this.roleGender = roleGender;
	}

	public String getRolePower() {
		return rolePower;
	}

	public void setRolePower(String rolePower) {
		this.rolePower = rolePower;
	}

	public String getFamilyRoleId() {
		return familyRoleId;
	}

	public void setFamilyRoleId(String familyRoleId) {
		this.familyRoleId = familyRoleId;
	}

	public String getFamilyRoleName() {
		return familyRoleName;
	}

	public void setFamilyRoleName(String familyRoleName) {
		this.familyRoleName = familyRoleName;
	}

	public String getRoleCategoryId() {
		return roleCategoryId;
	}

	public void setRoleCategoryId(String roleCategoryId) {
		this.roleCategoryId = roleCategoryId;
	}

	public JSONArray getFriendList() {
		return friendList;
	}

	/**
	 * Stores the given array by reference, null included, in place of the default empty one.
	 */
	public void setFriendList(JSONArray friendList) {
		this.friendList = friendList;
	}

}
