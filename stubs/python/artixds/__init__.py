# Stand-in for the package artixds of the Python discount-system tool, which is not served here:
# only its module artixds.domain, with the classes that the convertor reads (see domain.py).
