package app.config

/**
 * 默认配置存储库实现。
 * 继承 ConfigStore 并使用默认的存储ID。
 */
object DefaultConfig : ConfigStore()
