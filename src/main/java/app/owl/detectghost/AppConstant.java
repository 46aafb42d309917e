/*
 * Holds the identifier strings the activities pass to the ad SDK init calls.
 */
package app.owl.detectghost;

public class AppConstant 
{
	public static final String account_Id = "YOUR_STARTAPP_ACCOUNT_ID";
	public static final String app_Id = "YOUR_STARTAPP_APP_ID";
	public static final String hash_Code = "YOUR_MOBILECORE_HASH";
}
