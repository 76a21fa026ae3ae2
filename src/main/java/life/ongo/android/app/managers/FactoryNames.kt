package life.ongo.android.app.managers

/*
 * The managers' factories under the names the component gives them.
 */
typealias ManagerSwitchFactory<T> = ManagerFactory<T>
typealias WorkoutSessionManagerFactory = OGSessionManagerFactory
