/*
 * Stand-in for the jspeed framework type jspeed.websvc.ILogin: who is logged in for a request.
 */
package jspeed.websvc;

public interface ILogin {

	/** the logged-in user's id, null when nobody is logged in */
	Object getLoginUserId();
}
