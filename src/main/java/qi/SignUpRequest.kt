package qi

/** The sign-up body, under the name the create-account screen gives it. */
typealias SignUpRequest = requests.SignUpRequest
