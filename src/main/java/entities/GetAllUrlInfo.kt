package entities

import app.model.AllUrlInfo

/** The GetAllUrlInfo answer the app-config screen keeps (service URLs and start-up settings); the parser makes this kind. */
class GetAllUrlInfo : AllUrlInfo()
