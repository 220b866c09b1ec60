/*
 * Names the three text inputs of the police report form.
 */
package pelritro

enum class PoliceReportField {
  POLICE_REPORT_ID, POLICE_CONTACT, POLICE_PHONE_NUMBER
}
