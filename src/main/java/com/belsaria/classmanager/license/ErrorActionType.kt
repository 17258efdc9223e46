package com.belsaria.classmanager.license

/**
 * Types of actions user can take from error messages
 */
enum class ErrorActionType {
    /**
     * Used for activation, renewal, trial exhaustion and the generic validation error alike.
     */
    ACTIVATE_LICENSE,
    /**
     * Primary action of the suspended-license message.
     */
    REVERT_UDISE,
    UPDATE_SCHOOL_UDISE,
    CONTACT_SUPPORT,
    RESTART_APP,
    CHECK_ACTIVATION
}
