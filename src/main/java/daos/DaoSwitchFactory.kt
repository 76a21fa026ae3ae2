package daos

/** The workout DAOs' factory, under the name the component gives it. */
typealias DaoSwitchFactory<T> = app.di2.DaoProvider<T>
