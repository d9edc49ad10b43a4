/*
 * Stand-in for the itplus framework type com.itplus.common.server.user.IOffDutyHandler: who stands in
 * for absent users.
 */
package com.itplus.common.server.user;

import java.util.HashMap;

public interface IOffDutyHandler {

	/** absent user id to the id of the user standing in for them, for today */
	@SuppressWarnings("rawtypes")
	HashMap getOffDutyMapByOffUserId() throws Exception;
}
