/*
 * Gives each request kind a fixed Int code; all fourteen codes are distinct, 0 to 9 plus four
 * larger values.
 */
package app.car.client.request

enum class RequestCode(val code: Int) {

    REQUEST_RELOAD_MENU(0),
    REQUEST_ALREADY_USER_FROM_REGISTER(1),
    REQUEST_USER_UNIDENTIFIED(2),
    PERMISSION_REQUEST_CODE(3),
    REQUEST_ENABLE_BT(4),
    REQUEST_ANY(5),
    REQUEST_CHANGE_MAINCARD(6),
    REQUEST_ADD_MAINCARD(7),
    CHANGE_EMAIL(8),
    CHANGE_PHONE(9),
    PAYMENT(4242),
    ENABLE_BLUETOOTH(4200),
    REPORT_PROBLEM(9900),
    REPORT_PROBLEM_PICK_PHOTO(9901);

}
