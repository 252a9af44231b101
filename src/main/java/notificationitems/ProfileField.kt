/*
 * Lets settings rows here implement profile.ProfileField under this package.
 */
package notificationitems

typealias ProfileField = profile.ProfileField
