package entities

/** The GetAllUrlInfo answer the app-config screen keeps (service URLs and start-up settings). */
class GetAllUrlInfo
