package ${pkg}.mappers;

import ${pkg}.models.${model};

import me.rennonix.summer.mybatis.BaseMapper;

/**
 * ${model} mapper.
 */
public interface ${model}Mapper extends BaseMapper<String, ${model}> {
}
