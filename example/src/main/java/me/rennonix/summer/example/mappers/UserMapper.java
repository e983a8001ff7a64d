package me.rennonix.summer.example.mappers;

import me.rennonix.summer.example.models.User;
import me.rennonix.summer.mybatis.BaseMapper;

/**
 * user mapper.
 */
public interface UserMapper extends BaseMapper<String, User> {
}
