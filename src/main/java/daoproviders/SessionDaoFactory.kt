package daoproviders

/** The session DAO's factory, under the name the component gives it. */
typealias SessionDaoFactory = app.listeners2.DaoFactory
